package com.lornevel.neithweb.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.camera.view.LifecycleCameraController
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.lornevel.neithweb.databinding.FragmentScanBarcodeBinding
import com.lornevel.outils.BarcodeAnalyzer

/**
 * Fragment de scan : la caméra passe chaque image au BarcodeAnalyzer, le premier code lu est
 * transmis à SuccessFragment via ScanBarcodeFragmentDirections.
 */
class ScanBarcodeFragment : Fragment() {

    private var _binding: FragmentScanBarcodeBinding? = null
    private var codeLu = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {

        _binding = FragmentScanBarcodeBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        codeLu = false

        // La caméra suit le cycle de vie de la vue : elle s'arrête quand on passe au SuccessFragment
        val cameraController = LifecycleCameraController(requireContext())
        cameraController.setImageAnalysisAnalyzer(
            ContextCompat.getMainExecutor(requireContext()),
            BarcodeAnalyzer { code -> onCodeLu(code) })
        cameraController.bindToLifecycle(viewLifecycleOwner)
        _binding!!.fragmentScanBarcodePreviewView.controller = cameraController
    }

    private fun onCodeLu(code: String) {
        // L'analyseur rend chaque code de chaque image : seul le premier est transmis
        val binding = _binding ?: return
        if (codeLu) return
        codeLu = true

        binding.fragmentScanBarcodeProgressBar.visibility = View.GONE
        findNavController().navigate(ScanBarcodeFragmentDirections.scanDestinationToSuccessDestination(code))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
